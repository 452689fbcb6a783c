/*
 * Holds one tutorial entry's id, title and html name in package-visible fields set by the
 * constructor.
 */
package com.norritec.act_tutorial;

/**
 * One tutorial page: its title and its asset .htm file.
 */
public class TutorialItem {
    int id;
    String title;
    String html;

    public TutorialItem(int id, String title, String html) {
        this.id = id;
        this.title = title;
        this.html = html;
    }
}
