// Stand-in for NiftyNotification's Effects: how a banner enters and leaves.
package com.gitonway.lee.niftynotification.lib;

public enum Effects {
    /** Slides down from the top edge on show and back up on hide. */
    standard
}
