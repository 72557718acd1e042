package com.example.notebook5;

/**
 * One saved record: its row id, its text and the time it was last saved.
 */
public class ItemBean {
    private long id;
    private String content;
    private String time;

    public ItemBean(long id, String content, String time) {
        this.id = id;
        this.content = content;
        this.time = time;
    }

    public long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }
}
