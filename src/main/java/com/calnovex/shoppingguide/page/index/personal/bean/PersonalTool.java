/*
 * One grid item: a name and an icon to show, and a JumpBean run when the item is tapped.
 */
package com.calnovex.shoppingguide.page.index.personal.bean;

import com.calnovex.shoppingguide.model.JumpBean;

public class PersonalTool {
    private String name;
    private String icon;
    private JumpBean jump;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public JumpBean getJump() {
        return jump;
    }
}
