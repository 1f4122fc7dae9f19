/*
 * Serializable jump target holding an int type, a string value and a title, set only in the
 * constructor. Gson fills it by the snake_case field names, not by the parameter names.
 */
package com.calnovex.shoppingguide.model;

import java.io.Serializable;

public class JumpBean implements Serializable {
    private int jump_type;
    private String jump_value;
    private String title;

    public JumpBean(int type, String value, String title) {
        this.jump_type = type;
        this.jump_value = value;
        this.title = title;
    }

    public int getJump_type() {
        return jump_type;
    }

    public String getJump_value() {
        return jump_value;
    }

    public String getTitle() {
        return title;
    }
}
