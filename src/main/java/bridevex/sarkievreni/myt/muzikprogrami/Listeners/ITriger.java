/*
 * Callback given the EData row tapped in MaindAdapter.
 */
package bridevex.sarkievreni.myt.muzikprogrami.Listeners;

import bridevex.sarkievreni.myt.muzikprogrami.DataFile.EData;

public interface ITriger {
    void startTriger(EData data);
}
