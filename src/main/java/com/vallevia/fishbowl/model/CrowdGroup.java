/*
 * Gson and Serializable model of a crowd group with its divisions. It also serves as a parent row
 * of an expandable recycler list whose children are the divisions. Server fields arrive under the
 * annotated keys, while the selection and expansion flags and the chosen division are set through
 * setters. Division is a nested model with its own id, name, skipNpi flag and selection flag.
 */
package com.vallevia.fishbowl.model;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

import com.bignerdranch.expandablerecyclerview.model.Parent;

import java.io.Serializable;

public class CrowdGroup implements Parent<CrowdGroup.Division>, Serializable {

    @SerializedName("_id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("shortName")
    private String shortName;
    @SerializedName("iconUrl")
    private String url;
    @SerializedName("crowdIconUrl")
    private String crowdIconUrl;
    @SerializedName("divisions")
    private List<Division> divisions;
    @SerializedName("roomEnabled")
    private boolean roomEnabled;

    @SerializedName("askForContacts")
    private boolean askForContactsPermission;

    @SerializedName("isLocked")
    private boolean isLocked;

    @SerializedName("disableBowlsOnlyMode")
    private boolean disableBowlsOnlyMode;

    /**
     * These three fields have no annotated key and are set through the setters below.
     */
    private boolean isSelected;
    private boolean isExpanded;
    private Division selectedDivision;

    /**
     * Meets the Parent contract for the expandable list. A missing divisions list yields a fresh
     * empty list, so the adapter never sees null, but changes made to that empty list are not
     * kept.
     */
    public List<Division> getChildList() {
        return divisions == null ? new ArrayList<>() : divisions;
    }

    public String getCrowdIconUrl() {
        return crowdIconUrl;
    }

    /**
     * Unlike getChildList, this returns null when the divisions key was absent.
     */
    public List<Division> getDivisions() {
        return divisions;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Division getSelectedDivision() {
        return selectedDivision;
    }

    public String getShortName() {
        return shortName;
    }

    public String getUrl() {
        return url;
    }

    public boolean isAskForContactsPermission() {
        return askForContactsPermission;
    }

    @Deprecated
    public boolean isBowlModeLocked() {
        // True if either isLocked or disableBowlsOnlyMode is set. For example, isLocked false with
        // disableBowlsOnlyMode true gives true.
        return isLocked || disableBowlsOnlyMode;
    }

    public boolean isDisableBowlsOnlyMode() {
        return disableBowlsOnlyMode;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    /**
     * Always false, so the expandable list starts every group collapsed.
     */
    public boolean isInitiallyExpanded() {
        return false;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public boolean isRoomEnabled() {
        return this.roomEnabled;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setAskForContactsPermission(boolean askForContactsPermission) {
        this.askForContactsPermission = askForContactsPermission;
    }

    public void setCrowdIconUrl(String crowdIconUrl) {
        this.crowdIconUrl = crowdIconUrl;
    }

    public void setDisableBowlsOnlyMode(boolean disableBowlsOnlyMode) {
        this.disableBowlsOnlyMode = disableBowlsOnlyMode;
    }

    public void setDivisions(List<Division> divisions) {
        this.divisions = divisions;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLocked(boolean locked) {
        isLocked = locked;
    }

    public void setRoomEnabled(boolean roomEnabled) {
        this.roomEnabled = roomEnabled;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSelectedDivision(Division selectedDivision) {
        this.selectedDivision = selectedDivision;
    }

    /**
     * Serializable too, because CrowdGroup holds Division instances and Java serialization needs
     * every serialized field type to be serializable.
     */
    public static class Division implements Serializable {

        @SerializedName("name")
        private String name;
        @SerializedName("skipNpi")
        private boolean skipNpi;

        @SerializedName("_id")
        private String id;
        /**
         * Per-division selection flag with no annotated key, set through setSelected.
         */
        private boolean isSelected;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public boolean isSkipNpi() {
            return skipNpi;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public void setSkipNpi(boolean skipNpi) {
            this.skipNpi = skipNpi;
        }
    }

}
