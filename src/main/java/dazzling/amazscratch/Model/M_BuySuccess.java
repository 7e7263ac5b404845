/*
 * Mutable value object holding three strings set by the constructor and changeable through
 * setters; no validation or defaults are applied, so any field may be null.
 */
package dazzling.amazscratch.Model;

public class M_BuySuccess {
    String fon;
    String uniqeId;
    String howmuchPoint;

    /**
     * Stores each argument as given, null included.
     */
    public M_BuySuccess(String fon, String uniqeId, String howmuchPoint) {
        this.fon = fon;
        this.uniqeId = uniqeId;
        this.howmuchPoint = howmuchPoint;
    }

    public String getFon() {
        return fon;
    }

    public void setFon(String fon) {
        this.fon = fon;
    }

    public String getUniqeId() {
        return uniqeId;
    }

    public void setUniqeId(String uniqeId) {
        this.uniqeId = uniqeId;
    }

    public String getHowmuchPoint() {
        return howmuchPoint;
    }

    public void setHowmuchPoint(String howmuchPoint) {
        this.howmuchPoint = howmuchPoint;
    }
}
