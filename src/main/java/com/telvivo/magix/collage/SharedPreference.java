/*
 * Stores camera and enhancement settings in the app's default SharedPreferences, with separate
 * keys for the back and front cameras. One editor is created in the constructor and reused; every
 * setter puts one value and commits it at once, and every getter reads the stored preferences with
 * a fixed default for a missing key.
 */
package com.telvivo.magix.collage;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedPreference {

    private  SharedPreferences preferences;
    private  SharedPreferences.Editor editor;

    /**
     * These strings are the keys on disk, so changing one leaves earlier saved values unread. The
     * back-camera width, height and resolution keys carry no back suffix, unlike their field
     * names.
     */
    private final String enhance_selector = "enhance_selector";
    private final String check_remote_service = "check_remote_service";
    private final String check_selected_width_back = "check_selected_width";
    private final String check_selected_height_back = "check_selected_height";
    private final String check_selected_width_front = "check_selected_width_front";
    private final String check_selected_height_front = "check_selected_height_front";
    private final String check_selected_index_back = "check_selected_index_back";
    private final String check_selected_index_front = "check_selected_index_front";
    private final String enhance_status = "check_enhance_status";
    private final String resolutions_checked_back = "resolutions_checked";
    private final String resolutions_checked_front = "resolutions_checked_front";

    /**
     * The editor is bound to the preferences given here; a later setPreferences call changes where
     * getters read but not where setters write.
     */
    public SharedPreference(Context context){
        setPreferences(PreferenceManager.getDefaultSharedPreferences(context));
        editor = getPreferences().edit();
    }

    public void setEnhanceSelector(int selector) {
        editor.putInt(enhance_selector, selector);
        // commit writes synchronously on the calling thread, and its boolean result is ignored.
        editor.commit();
    }
    public int getEnhanceSelector() {
        return getPreferences().getInt(enhance_selector, 0);
    }
    public void setResolutionsChecked_Back(boolean checked) {
        editor.putBoolean(resolutions_checked_back, checked);
        editor.commit();
    }
    /**
     * Resolution flags default to false for each camera.
     */
    public boolean getResolutionsChecked_Back() {
        return getPreferences().getBoolean(resolutions_checked_back, false);
    }

    public void setResolutionsChecked_Front(boolean checked) {
        editor.putBoolean(resolutions_checked_front, checked);
        editor.commit();
    }
    public boolean getResolutionsChecked_Front() {
        return getPreferences().getBoolean(resolutions_checked_front, false);
    }

    public void setLastSelectedIndex_Back(int index) {

        this.editor.putInt(check_selected_index_back, index);
        this.editor.commit();
        System.out.println("<<<::prefCheck_pref_setLastHeight "+index);
    }

    /**
     * -1 means no index has been saved for this camera.
     */
    public int getLastSelectedIndex_Back() {
        return this.getPreferences().getInt(check_selected_index_back, -1);
    }

    public int getLastSelectedIndex_Front() {
        return this.getPreferences().getInt(check_selected_index_front, -1);
    }
    public void setLastSelectedIndex_Front(int index) {

        this.editor.putInt(check_selected_index_front, index);
        this.editor.commit();
    }

    public void setLastSelectedWidth_Back(int width) {

        this.editor.putInt(check_selected_width_back, width);
        this.editor.commit();
        System.out.println("<<<::ding_back_width "+width);
    }

    /**
     * Width and height read 0 until a value has been saved.
     */
    public int getLastSelectedWidth_Back() {
        return this.getPreferences().getInt(check_selected_width_back, 0);
    }



    public void setLastSelectedHeight_Back(int height) {
        this.editor.putInt(check_selected_height_back, height);
        this.editor.commit();
        System.out.println("<<<::ding_back_height "+height);
    }

    public int getLastSelectedHeight_Back() {
        return this.getPreferences().getInt(check_selected_height_back, 0);
    }


    public int getLastSelectedWidth_Front() {
        return this.getPreferences().getInt(check_selected_width_front, 0);
    }
    public void setLastSelectedWidth_Front(int width) {

        this.editor.putInt(check_selected_width_front, width);
        this.editor.commit();
        System.out.println("<<<::ding_front_width " + width);
    }


    public int getLastSelectedHeight_Front() {
        return this.getPreferences().getInt(check_selected_height_front, 0);
    }
    /**
     * Writes the key read by getLastSelectedHeight_Front.
     */
    public void setLastSelectedHeight_front(int height) {
        this.editor.putInt(check_selected_height_front, height);
        this.editor.commit();
        System.out.println("<<<::ding_front_height "+height);

    }

    /**
     * Every getter goes through this accessor, so it reads from whichever store was set last.
     */
    public SharedPreferences getPreferences() {
        return preferences;
    }

    public void setPreferences(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public void setRemoteServiceCheckCount(int i) {
        editor.putInt(check_remote_service, i);
        editor.commit();
    }
    /**
     * Defaults to 1, not 0, when no count has been stored.
     */
    public int getRemoteServiceCheckCount() {
        return getPreferences().getInt(check_remote_service, 1);
    }

    /**
     * Enhance status and enhance selector use separate keys, both defaulting to 0.
     */
    public void setEnhanceStatus(int status){
        editor.putInt(enhance_status, status);
        editor.commit();
    }

    public int getEnhanceStatus(){
      return  getPreferences().getInt(enhance_status, 0);
    }
}
