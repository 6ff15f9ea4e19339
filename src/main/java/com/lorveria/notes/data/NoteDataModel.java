/*
 * Holds one note row: its id, title, content and two date strings. Every field except the id has a
 * setter.
 */
package com.lorveria.notes.data;

public class NoteDataModel {

    private int id;
    private String title, content, date_created, date_updated;

    /**
     * The parameters put date_updated before date_created, the reverse of the field order. Callers
     * must pass the updated date fourth and the created date fifth, or the two dates are silently
     * swapped.
     */
    public NoteDataModel(int id, String title, String content, String date_updated, String date_created) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.date_created = date_created;
        this.date_updated = date_updated;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate_created() {
        return date_created;
    }

    public void setDate_created(String date_created) {
        this.date_created = date_created;
    }

    public String getDate_updated() {
        return date_updated;
    }

    public void setDate_updated(String date_updated) {
        this.date_updated = date_updated;
    }
}
