/*
 * Turns a stored capture-command string into the matching VoiceManager.CaptureCommands id, so the
 * voice-control setting can be read back as a number.
 */
package com.privenex.selfcamerashot.prefs;

import com.privenex.selfcamerashot.remoteControl.voice.VoiceManager;

public class PrefValsProxy {

    /**
     * Each case string is spelled like the matching VoiceManager keyword, and the result is the
     * kind of id that VoiceManager.setCaptureKeyword takes. A string with no case falls back to
     * CHEESE, so "ok" gives 0. A null value throws NullPointerException from the string switch.
     */
    public static int unwrapVoiceControlCaptureCmd(String value){


        int cmd;
        switch (value) {
            case "cheese":
                cmd = VoiceManager.CaptureCommands.CHEESE;
                break;
            case "action":
                cmd = VoiceManager.CaptureCommands.ACTION;
                break;
            case "photo":
                cmd = VoiceManager.CaptureCommands.PHOTO;
                break;
            case "smile":
                cmd = VoiceManager.CaptureCommands.SMILE;
                break;
            case "start":
                cmd = VoiceManager.CaptureCommands.START;
                break;
            case "doit":
                cmd = VoiceManager.CaptureCommands.DOIT;
                break;
            case "capture":
                cmd = VoiceManager.CaptureCommands.CAPTURE;
                break;
            case "picture":
                cmd = VoiceManager.CaptureCommands.PICTURE;
                break;
            case "ready":
                cmd = VoiceManager.CaptureCommands.READY;
                break;
            case "showtime":
                cmd = VoiceManager.CaptureCommands.SHOWTIME;
                break;
            case "begin":
                cmd = VoiceManager.CaptureCommands.BEGIN;
                break;
            case "image":
                cmd = VoiceManager.CaptureCommands.IMAGE;
                break;
            default:
                cmd = VoiceManager.CaptureCommands.CHEESE;
        }

        return cmd;
    }
}
