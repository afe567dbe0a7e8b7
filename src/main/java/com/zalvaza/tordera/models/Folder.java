package com.zalvaza.tordera.models;

import app.data.FolderStats;
import base.Entity;
import yb.e_2;

/**
 * A watchlist folder, a document of users/{uid}/folders. Built-in folders (scans, pricedrops,
 * nowinstock, related) are written with editable false; a folder of type "search" is a smart
 * folder that collects deals matching its include text. id and documentId both hold the document
 * id.
 */
public class Folder extends Entity {
    @e_2
    public String documentId;
    public String name;
    public FolderStats stats;
    private Alerts alerts;
    private Boolean editable;
    private String include;
    private String type;

    public Folder() {}

    @e_2
    public void setDocumentId(String documentId) {
        this.documentId = documentId;
        this.id = documentId;
    }

    public Alerts getAlerts() {
        return alerts;
    }

    public Boolean getEditable() {
        return editable;
    }

    public String getInclude() {
        return include;
    }

    public String getType() {
        return type;
    }

    public void setAlerts(Alerts alerts) {
        this.alerts = alerts;
    }

    public void setEditable(Boolean editable) {
        this.editable = editable;
    }

    public void setInclude(String include) {
        this.include = include;
    }

    public void setType(String type) {
        this.type = type;
    }

    /** The folder's name, or its document id when it has none. */
    public String getNameOrDefault() {
        return name != null ? name : documentId;
    }

    public boolean isSmartFolder() {
        return "search".equals(type);
    }

    /** A folder the user made: only built-in folders are stored as not editable. */
    public boolean isUserFolder() {
        return editable == null || editable;
    }

    /** Which alert channels the folder's items notify on. */
    public static class Alerts {
        private Boolean email;
        private Boolean push;

        public Alerts() {}

        public Boolean getEmail() {
            return email;
        }

        public Boolean getPush() {
            return push;
        }

        public void setEmail(Boolean email) {
            this.email = email;
        }

        public void setPush(Boolean push) {
            this.push = push;
        }
    }
}
