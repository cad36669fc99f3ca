/*
 * Plain value holder that DataManagerMain fills, one per list entry it parses from a search page;
 * MaindAdapter shows its text fields, and MainActivity uses only the URL to start playback.
 */
package bridevex.sarkievreni.myt.muzikprogrami.DataFile;

import bridevex.sarkievreni.myt.muzikprogrami.EBaseEntity;

/**
 * One search result: the song's title, sound URL, details (its time) and artist.
 */
public class EData extends EBaseEntity {

    private String fileTitle;
    private String fileUrl;
    /**
     * Holds the time exactly as the page gives it, for example "3:45", not a parsed duration.
     */
    private String fileDetails;
    /**
     * An entry with no author element leaves this as the empty string, not null, as
     * DataManagerMainTest expects.
     */
    private String fileArtist;

    public String getFileTitle() {
        return fileTitle;
    }

    public void setFileTitle(String fileTitle) {
        this.fileTitle = fileTitle;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFileDetails() {
        return fileDetails;
    }

    public void setFileDetails(String fileDetails) {
        this.fileDetails = fileDetails;
    }

    public String getFileArtist() {
        return fileArtist;
    }

    public void setFileArtist(String fileArtist) {
        this.fileArtist = fileArtist;
    }
}
