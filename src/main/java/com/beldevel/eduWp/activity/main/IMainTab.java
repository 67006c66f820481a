/*
 * Contract for screens that report which main tab is currently selected.
 */
package com.beldevel.eduWp.activity.main;

public interface IMainTab {
    int getCurrentTab();
}
