/*
 * Mutable holder, filled by setters, for a package name, a label and two ids; isValid checks it is
 * usable and toString joins the identifying fields.
 */
package unnamed;

import android.text.TextUtils;

public class AppIdentity {
    private String label;
    private String packageName;
    private String primaryId;
    private String secondaryId;

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPrimaryId(String primaryId) {
        this.primaryId = primaryId;
    }

    public void setSecondaryId(String secondaryId) {
        this.secondaryId = secondaryId;
    }

    public String getLabel() {
        return this.label;
    }

    public String getPrimaryId() {
        return this.primaryId;
    }

    public String getSecondaryId() {
        return this.secondaryId;
    }

    /**
     * Needs a non-empty package name and at least one non-empty id; the label is not checked.
     */
    public boolean isValid() {
        return (!TextUtils.isEmpty(this.secondaryId) || !TextUtils.isEmpty(this.primaryId)) && !TextUtils.isEmpty(this.packageName);
    }

    public String getPackageName() {
        return this.packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public String toString() {
        // Unset fields print as null, e.g. p|null|x.
        return packageName + "|" + primaryId + "|" + secondaryId;
    }
}
