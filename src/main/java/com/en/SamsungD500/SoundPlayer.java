package com.en.SamsungD500;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Plays one MIDI track at a time on a fresh thread per request, replacing whatever player was
 * active before.
 */
public final class SoundPlayer implements Runnable {

	/**
	 * Indexed by trackIndex passed to play(); an index outside 0..6 makes run() fail in
	 * createPlayer's catch and leave player null.
	 */
	public String[] trackPaths = {
			"/atc_theme.mid",
			"/new_plane.mid",
			"/collision.mid",
			"/explosion.mid",
			"/win.mid",
			"/lose.mid",
			"/plane_on_fire.mid" };
	public Player player = null;
	Thread thread;
	public int trackIndex = 0;
	public boolean loop = false;

	/**
	 * Each call starts a new thread; only the newest one plays, and it closes the player before.
	 */
	final void play(int trackIndex, boolean loop) {
		this.trackIndex = trackIndex;
		this.loop = loop;
		thread = new Thread(this);
		thread.start();
		return;
	}

	/**
	 * Clears loop so a later run() started without a new play() would not loop; player errors,
	 * including a null player, are swallowed.
	 */
	final synchronized void stop() {
		thread = null;
		loop = false;
		try {
			player.stop();
		} catch (Exception e) {
		}
		try {
			player.deallocate();
		} catch (Exception e) {
		}
		try {
			Thread.sleep(50);
		} catch (Exception e) {
		}
		return;
	}

	/**
	 * Tears down the previous player before creating the next so two MIDI players never hold the
	 * device at once. A thread that a newer play() or a stop() has replaced plays nothing.
	 */
	public final synchronized void run() {
		if (thread != Thread.currentThread())
			return;
		if (player != null) {
			try {
				player.stop();
			} catch (Exception e) {
			}
			try {
				player.deallocate();
			} catch (Exception e) {
			}
			// Short pause lets the device release the old player before close() and the new
			// createPlayer().
			try {
				Thread.sleep(50);
			} catch (Exception e) {
			}
			try {
				player.close();
			} catch (Exception e) {
			}
			player = null;
		}
		try {
			player = Manager.createPlayer(getClass().getResourceAsStream(
					trackPaths[trackIndex]), "audio/midi");
		} catch (Exception e) {
			player = null;
			return;
		}
		if (loop) {
			try {
				// A loop count of -1 repeats the track until stop() is called.
				player.setLoopCount(-1);
			} catch (Exception e) {
			}
		} else {
			try {
				player.setLoopCount(1);
			} catch (Exception e) {
			}
		}
		try {
			player.setMediaTime(0);
		} catch (Exception e) {
		}
		try {
			player.realize();
		} catch (Exception e) {
		}
		try {
			player.prefetch();
		} catch (Exception e) {
		}
		try {
			player.start();
		} catch (Exception e) {
		}
		try {
			Thread.sleep(50);
		} catch (Exception e) {
		}
		return;
	}

	/**
	 * True only while a track is actually sounding (Player.STARTED), not merely prefetched.
	 */
	final boolean isPlaying() {
		if (player != null) {
			if (player.getState() == Player.STARTED)
				return true;
			return false;
		}
		return false;
	}

}
