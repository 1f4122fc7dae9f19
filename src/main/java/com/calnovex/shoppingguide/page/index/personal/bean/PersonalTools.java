/*
 * Holds the three lists a personal/tools answer carries; a null or empty list hides its grid's
 * section.
 */
package com.calnovex.shoppingguide.page.index.personal.bean;

import java.util.List;

/**
 * The three tool grids of the personal tab.
 */
public class PersonalTools {
    private List<PersonalTool> tk_tools;
    private List<PersonalTool> activity;
    private List<PersonalTool> tools;

    public List<PersonalTool> getTk_tools() {
        return tk_tools;
    }

    public List<PersonalTool> getActivity() {
        return activity;
    }

    public List<PersonalTool> getTools() {
        return tools;
    }
}
