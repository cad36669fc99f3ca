/*
 * Callback given the string of the row tapped in SecondAdapter.
 */
package bridevex.sarkievreni.myt.muzikprogrami.Listeners;

public interface ITrigerSecond {
    void startTrigerBejin(String string);
}
