/*
 * Binds 30 views of ChatActivity's layout to its fields in one pass, and on unbind nulls the same
 * 30 fields so the activity does not keep views after teardown. Every lookup goes through
 * findRequiredView, so a layout that lacks any of these ids fails at bind time. castView likewise
 * fails if a view is not of the field's type, and the quoted description names the field in that
 * error message. No click handlers are attached here, so the activity has to wire its own
 * listeners after binding.
 */
package com.zalridex.hzfc;

import android.view.View;

import butterknife.ButterKnife;

public class ChatActivity$$ViewBinder<T extends com.zalridex.hzfc.ChatActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This group covers voice recording: the container, the mic image, the cancel image and the
    // countdown view, each bound to its own id.
    view =
        finder.findRequiredView(source, R.id.recording_container, "field 'recordingContainer'");
    target.recordingContainer =
        finder.castView(view, R.id.recording_container, "field 'recordingContainer'");
    view = finder.findRequiredView(source, R.id.mic_image, "field 'micImage'");
    target.micImage = finder.castView(view, R.id.mic_image, "field 'micImage'");
    view =
        finder.findRequiredView(source, R.id.mic_image_cancel, "field 'micimagecancel'");
    target.micimagecancel = finder.castView(view, R.id.mic_image_cancel, "field 'micimagecancel'");
    view =
        finder.findRequiredView(source, R.id.mic_image_countdown, "field 'miccountdown'");
    target.miccountdown = finder.castView(view, R.id.mic_image_countdown, "field 'miccountdown'");
    // Binds the message list and the send-message text field.
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = finder.castView(view, R.id.list, "field 'listView'");
    view =
        finder.findRequiredView(source, R.id.et_sendmessage, "field 'mEditTextContent'");
    target.mEditTextContent = finder.castView(view, R.id.et_sendmessage, "field 'mEditTextContent'");
    // Binds the toggles between keyboard and voice input, the send button and the press-to-speak
    // button.
    view =
        finder.findRequiredView(source, R.id.btn_set_mode_keyboard, "field 'buttonSetModeKeyboard'");
    target.buttonSetModeKeyboard =
        finder.castView(view, R.id.btn_set_mode_keyboard, "field 'buttonSetModeKeyboard'");
    view = finder.findRequiredView(source, R.id.btn_set_mode_voice, "field 'buttonSetModeVoice'");
    target.buttonSetModeVoice =
        finder.castView(view, R.id.btn_set_mode_voice, "field 'buttonSetModeVoice'");
    view = finder.findRequiredView(source, R.id.btn_send, "field 'buttonSend'");
    target.buttonSend = finder.castView(view, R.id.btn_send, "field 'buttonSend'");
    view = finder.findRequiredView(source, R.id.btn_press_to_speak, "field 'buttonPressToSpeak'");
    target.buttonPressToSpeak =
        finder.castView(view, R.id.btn_press_to_speak, "field 'buttonPressToSpeak'");
    // Binds the containers for the emoji panel and the extra-button panel.
    view = finder.findRequiredView(source, R.id.ll_face_container, "field 'emojiIconContainer'");
    target.emojiIconContainer =
        finder.castView(view, R.id.ll_face_container, "field 'emojiIconContainer'");
    view = finder.findRequiredView(source, R.id.ll_btn_container, "field 'btnContainer'");
    target.btnContainer = finder.castView(view, R.id.ll_btn_container, "field 'btnContainer'");
    // Binds the bottom action buttons for picture, speak, location and telephone, plus the layouts
    // wrapping the speak and location buttons.
    view = finder.findRequiredView(source, R.id.btn_take_picture, "field 'bottom_picture'");
    target.bottom_picture =
        finder.castView(view, R.id.btn_take_picture, "field 'bottom_picture'");
    view = finder.findRequiredView(source, R.id.btn_speak, "field 'bottom_speak'");
    target.bottom_speak = finder.castView(view, R.id.btn_speak, "field 'bottom_speak'");
    view = finder.findRequiredView(source, R.id.btn_location, "field 'bottom_location'");
    target.bottom_location =
        finder.castView(view, R.id.btn_location, "field 'bottom_location'");
    view = finder.findRequiredView(source, R.id.ll_btn_speak, "field 'speakLl'");
    target.speakLl = finder.castView(view, R.id.ll_btn_speak, "field 'speakLl'");
    view = finder.findRequiredView(source, R.id.ll_location, "field 'locationLl'");
    target.locationLl = finder.castView(view, R.id.ll_location, "field 'locationLl'");
    view = finder.findRequiredView(source, R.id.btn_tel, "field 'bottom_tel'");
    target.bottom_tel = finder.castView(view, R.id.btn_tel, "field 'bottom_tel'");
    view = finder.findRequiredView(source, R.id.more, "field 'more'");
    target.more = finder.castView(view, R.id.more, "field 'more'");
    // Binds the expression ViewPager together with the two emoticon images, normal and checked.
    view = finder.findRequiredView(source, R.id.vPager, "field 'expressionViewpager'");
    target.expressionViewpager =
        finder.castView(view, R.id.vPager, "field 'expressionViewpager'");
    view =
        finder.findRequiredView(source, R.id.iv_emoticons_normal, "field 'iv_emoticons_normal'");
    target.iv_emoticons_normal =
        finder.castView(view, R.id.iv_emoticons_normal, "field 'iv_emoticons_normal'");
    view =
        finder.findRequiredView(source, R.id.iv_emoticons_checked, "field 'iv_emoticons_checked'");
    target.iv_emoticons_checked =
        finder.castView(view, R.id.iv_emoticons_checked, "field 'iv_emoticons_checked'");
    // Binds the layout around the edit text, the load-more progress bar and the swipe-to-refresh
    // layout.
    view =
        finder.findRequiredView(source, R.id.edittext_layout, "field 'edittext_layout'");
    target.edittext_layout = finder.castView(view, R.id.edittext_layout, "field 'edittext_layout'");
    view =
        finder.findRequiredView(source, R.id.pb_load_more, "field 'loadmorePB'");
    target.loadmorePB = finder.castView(view, R.id.pb_load_more, "field 'loadmorePB'");
    view =
        finder.findRequiredView(source, R.id.chat_swipe_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout =
        finder.castView(view, R.id.chat_swipe_layout, "field 'swipeRefreshLayout'");
    // Four images from the phiz_page0_iv to phiz_page3_iv ids go into page0 through page3, one
    // field per id.
    view =
        finder.findRequiredView(source, R.id.phiz_page0_iv, "field 'page0'");
    target.page0 = finder.castView(view, R.id.phiz_page0_iv, "field 'page0'");
    view =
        finder.findRequiredView(source, R.id.phiz_page1_iv, "field 'page1'");
    target.page1 = finder.castView(view, R.id.phiz_page1_iv, "field 'page1'");
    view = finder.findRequiredView(source, R.id.phiz_page2_iv, "field 'page2'");
    target.page2 = finder.castView(view, R.id.phiz_page2_iv, "field 'page2'");
    view =
        finder.findRequiredView(source, R.id.phiz_page3_iv, "field 'page3'");
    target.page3 = finder.castView(view, R.id.phiz_page3_iv, "field 'page3'");
    // btnMore is bound last; it comes from a different id than the more field bound above, so the
    // two are separate views.
    view = finder.findRequiredView(source, R.id.btn_more, "field 'btnMore'");
    target.btnMore = finder.castView(view, R.id.btn_more, "field 'btnMore'");
  }

  /**
   * Clears every field set in bind, so when a binding is added or removed above, unbind must be
   * changed to match.
   */
  @Override public void unbind(T target) {
    target.recordingContainer = null;
    target.micImage = null;
    target.micimagecancel = null;
    target.miccountdown = null;
    target.listView = null;
    target.mEditTextContent = null;
    target.buttonSetModeKeyboard = null;
    target.buttonSetModeVoice = null;
    target.buttonSend = null;
    target.buttonPressToSpeak = null;
    target.emojiIconContainer = null;
    target.btnContainer = null;
    target.bottom_picture = null;
    target.bottom_speak = null;
    target.bottom_location = null;
    target.speakLl = null;
    target.locationLl = null;
    target.bottom_tel = null;
    target.more = null;
    target.expressionViewpager = null;
    target.iv_emoticons_normal = null;
    target.iv_emoticons_checked = null;
    target.edittext_layout = null;
    target.loadmorePB = null;
    target.swipeRefreshLayout = null;
    target.page0 = null;
    target.page1 = null;
    target.page2 = null;
    target.page3 = null;
    target.btnMore = null;
  }
}
