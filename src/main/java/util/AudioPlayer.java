/*
 * Plays an audio resource through the mobile media API and can restart it each time it ends.
 * audioPlay builds, realizes, prefetches and starts a Player, then sets its volume to 50. It
 * registers this object as the listener only if looping was already on, and playerUpdate then
 * restarts playback at end of media. audioClose releases the player and clears the field, so
 * exist() reports false afterwards.
 */
package util;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

public final class AudioPlayer implements PlayerListener {

    private Player player = null;
    private VolumeControl volumeControl;
    private boolean looping;

    // 设置音量
    public final void adjustVol(int volume) {
        // The control is looked up again from the current player on each call. If the player
        // offers no volume control, the level stays unchanged.
        volumeControl = (VolumeControl) player.getControl("VolumeControl");
        if (volumeControl != null) {
            volumeControl.setLevel(volume);
        }
    }

    // 是否存在
    public final boolean exist() {
        return player != null;
    }

    // 播放音乐
    public final void audioPlay(String fileName, String format) {
        try {
            // A relative resource path resolves against this class's package. Any failure in the
            // steps below is only printed, and player may keep a player that never started.
            InputStream is = getClass().getResourceAsStream(fileName);
            player = Manager.createPlayer(is, format);
            player.realize();
            player.prefetch();
            player.start();
            // 监听器
            if (isLooping()) {
                // The listener is added only here, so setLooping(true) must be called before
                // audioPlay for the sound to repeat.
                player.addPlayerListener(this);
            }
            // 设置音量
            adjustVol(50);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 关闭音乐
    public final void audioClose() {
        if (player != null) {
            player.close();
            // Clearing the field makes exist() false and lets the next audioPlay create a fresh
            // player.
            player = null;
        }
    }

    public final void getStatus() {
        System.out.println(player.getState());
    }

    // 测试当前属性
    public final boolean isLooping() {
        return looping;
    }

    // 设置当前是否久循环
    public final void setLooping(boolean loop) {
        looping = loop;
        if (!loop && player != null) {
            // Removing the listener stops playerUpdate from being called, so playback stops at the
            // next end of media.
            player.removePlayerListener(this);
        }
    }

    // 播放器事件回调，播放完毕后重新开始
    public final void playerUpdate(Player p, String ev, Object evd) {
        // All other player events are ignored. Calling start after the media has ended plays it
        // again from the beginning.
        if (ev.equals(PlayerListener.END_OF_MEDIA)) {
            try {
                if (player != null) {
                    // 多次播放
                    player.start();
                }
            } catch (MediaException e) {
                e.printStackTrace();
            }
        }
    }
}
