/*
 * Empty base class with only a no-argument constructor and no state.
 */
package bridevex.sarkievreni.myt.muzikprogrami;

public class EBaseEntity {

    public EBaseEntity() {

    }
}
