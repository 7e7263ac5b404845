/*
 * Mutable record of five string fields, built either empty through the no-argument constructor,
 * which leaves every field null until a setter runs, or fully through the five-argument
 * constructor.
 */
package dazzling.amazscratch.Model;

public class M_Users {
    String primaryKey;
    String uniqueId;
    String  totlrew;
    String fon;
    String whichOption;


    public String getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    /**
     * Leaves all five fields null, so callers must set them before reading.
     */
    public M_Users() {
    }

    /**
     * Arguments are stored in declared order; because all five share one type, swapping two
     * arguments compiles without any error.
     */
    public M_Users(String primaryKey, String uniqueId, String totlrew, String fon, String whichOption) {
        this.primaryKey = primaryKey;
        this.uniqueId = uniqueId;
        this.totlrew = totlrew;
        this.fon = fon;
        this.whichOption = whichOption;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getTotlrew() {
        return totlrew;
    }

    public void setTotlrew(String totlrew) {
        this.totlrew = totlrew;
    }

    public String getFon() {
        return fon;
    }

    public void setFon(String fon) {
        this.fon = fon;
    }

    public String getWhichOption() {
        return whichOption;
    }

    public void setWhichOption(String whichOption) {
        this.whichOption = whichOption;
    }
}
