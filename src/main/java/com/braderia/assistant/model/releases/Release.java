/*
 * Holds one release note: a title, a description and a list of issues, with plain getters and
 * setters.
 */
package com.braderia.assistant.model.releases;

import java.util.List;

public class Release {

    String title;
    String description;
    List<ReleaseIssues> issues;

    /**
     * None of the arguments is checked, so any of them may be null.
     */
    public Release(String title, String description, List<ReleaseIssues> issues) {
        this.title = title;
        this.description = description;
        this.issues = issues;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns the stored list itself, and the setter stores the list passed in, so changes a
     * caller makes to it show in this release.
     */
    public List<ReleaseIssues> getReleaseIssues() {
        return issues;
    }

    public void setReleaseIssues(List<ReleaseIssues> issues) {
        this.issues = issues;
    }

    @Override
    public String toString() {
        return "Release{" +
                "title='" + title + '\'' +
                ", metric='" + description + '\'' +
                ", releaseIssues=" + issues +
                '}';
    }
}
