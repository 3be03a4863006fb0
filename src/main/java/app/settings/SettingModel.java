/*
 * Immutable value for one settings row (icon resource id, title, description) with value-based
 * equality, so two models with the same three fields compare and hash alike.
 */
package app.settings;

import java.util.Objects;

public final class SettingModel {
    public final int iconResId;
    public final String title;
    public final String description;

    public SettingModel(int iconResId, String title, String description) {
        super();
        this.iconResId = iconResId;
        this.title = title;
        this.description = description;
    }

    @Override
    public String toString() {
        return "ViewSettingModel(icon=" + this.iconResId + ", title=" + this.title + ", description=" + this.description + ")";
    }

    @Override
    public int hashCode() {
        int result = this.iconResId;
        String value = this.title;
        int descriptionHash = 0;
        // Combines the fields as ((icon*31 + titleHash)*31) + descriptionHash, with null counting
        // as 0. For example, icon 1 with a null title and description gives (1*31+0)*31+0 = 961.
        result = (result * 31 + (value != null ? value.hashCode() : 0)) * 31;
        value = this.description;
        if (value != null) {
            descriptionHash = value.hashCode();
        }

        return result + descriptionHash;
    }

    @Override
    public boolean equals(Object other) {
        // The same instance short-circuits to true.
        if (this != other) {
            if (other instanceof app.settings.SettingModel) {
                SettingModel model = (SettingModel) other;
                // Objects.equals treats two null titles or two null descriptions as equal.
                if (this.iconResId == model.iconResId && Objects.equals(this.title, model.title) && Objects.equals(this.description, model.description)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
