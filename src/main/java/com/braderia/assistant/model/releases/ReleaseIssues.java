package com.braderia.assistant.model.releases;

/**
 * One change listed under a release; icon is the image the change is shown with.
 */
public class ReleaseIssues {

    private String title;
    private String description;
    private String icon;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }
}
