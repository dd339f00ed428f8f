/*
 * Plain holder for one roaming surf-package row, with five strings (package name, date, uses,
 * progress uses, valid-until) that stay null until set. Accessors do no parsing or checking.
 */
package wellelor.ui.adapters.Models;

public class RoamingHistorySurf {
    private String packageName;
    private String date;
    private String uses;

    public String getDate() {
        return date;
    }

    public String getUses() {
        return uses;
    }

    public String getProgressUses() {
        return progressUses;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Kept as a String rather than a number, so turning it into a progress value is up to the code
     * that reads it.
     */
    private String progressUses;

    public String getPackageName() {
        return packageName;
    }

    public String getValidUntil() {
        return validUntil;
    }

    public void setValidUntil(String validUntil) {
        this.validUntil = validUntil;
    }

    private String validUntil;

    public void setUses(String uses) {
        this.uses = uses;
    }

    public void setProgressUses(String progressUses) {
        this.progressUses = progressUses;
    }
}
