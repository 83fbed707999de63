/*
 * Presents AudioEngine's global playback state to media3 as a SimpleBasePlayer. When the player is
 * created it registers a listener that calls invalidateState, so every engine change makes media3
 * read getState again. getState rebuilds a one- or three-item playlist from the engine's fields
 * each time. The play/pause, stop and seek handlers call back into AudioEngine and complete at
 * once. Calling detach unregisters the listener; until then the engine keeps invoking this player.
 */
package com.telvirix.audio

import android.net.Uri
import android.os.Looper
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.common.Player.Commands
import androidx.media3.common.SimpleBasePlayer
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture

/**
 * Exposes [AudioEngine]'s current track as a media3 player and forwards its transport commands
 * to the engine.
 */
class EnginePlayer : SimpleBasePlayer(Looper.getMainLooper()) {

    /**
     * Kept as one field so that removeListener in detach receives the same lambda instance that
     * addListener received.
     */
    private val refresh: () -> Unit = { invalidateState() }

    init {
        AudioEngine.addListener(refresh)
    }

    fun detach() {
        AudioEngine.removeListener(refresh)
    }

    override fun getState(): State {
        val commands = Commands.Builder().addAll(
            Player.COMMAND_PLAY_PAUSE, Player.COMMAND_STOP,
            Player.COMMAND_GET_CURRENT_MEDIA_ITEM, Player.COMMAND_GET_TIMELINE,
            Player.COMMAND_GET_METADATA
        )
        val builder = State.Builder()

        // With no track, the player reports idle with only the basic commands and no playlist.
        if (!AudioEngine.hasTrack) {
            return builder.setAvailableCommands(commands.build()).setPlaybackState(Player.STATE_IDLE).build()
        }

        val currentItem =
            itemData("current", AudioEngine.currentId ?: "current", AudioEngine.currentTitle, AudioEngine.currentArtist, AudioEngine.currentArtwork)

        val items = mutableListOf<MediaItemData>()
        var currentIndex = 0
        val list = AudioEngine.playlist
        // With a playlist, show the neighbouring tracks so previous/next are offered
        if (list.size > 1 && AudioEngine.currentTrackIndex in list.indices) {
            val prev = list[(AudioEngine.currentTrackIndex - 1 + list.size) % list.size]
            val nxt = list[(AudioEngine.currentTrackIndex + 1) % list.size]
            items.add(fromTrack("previous", prev))
            items.add(currentItem)
            items.add(fromTrack("next", nxt))
            // The current item sits in the middle, which handleSeek relies on to tell next from
            // previous.
            currentIndex = 1
            commands.addAll(
                Player.COMMAND_SEEK_TO_NEXT,
                Player.COMMAND_SEEK_TO_NEXT_MEDIA_ITEM,
                Player.COMMAND_SEEK_TO_PREVIOUS,
                Player.COMMAND_SEEK_TO_PREVIOUS_MEDIA_ITEM
            )
        } else {
            items.add(currentItem)
        }

        return builder
            .setAvailableCommands(commands.build())
            .setPlaylist(items)
            .setCurrentMediaItemIndex(currentIndex)
            .setContentPositionMs(PositionSupplier.getConstant(0L))
            .setMaxSeekToPreviousPositionMs(Long.MAX_VALUE)
            .setPlaybackState(Player.STATE_READY)
            .setPlayWhenReady(
                AudioEngine.wantsToPlay || AudioEngine.melodySounding,
                Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST
            )
            .build()
    }

    private fun fromTrack(uid: String, track: Map<String, Any>): MediaItemData {
        // A missing or non-string id falls back to the uid ("previous" or "next").
        val id = track["id"] as? String ?: uid
        val title = track["title"] as? String
        val artist = track["artist"] as? String
        val artwork = track["artwork"] as? String
        return itemData(uid, id, title, artist, artwork)
    }

    private fun itemData(uid: String, id: String, title: String?, artist: String?, artwork: String?): MediaItemData {
        val metadata = MediaMetadata.Builder().setTitle(title).setArtist(artist).setArtworkUri(artworkUri(artwork)).build()
        return MediaItemData.Builder(uid)
            .setMediaItem(MediaItem.Builder().setMediaId(id).setMediaMetadata(metadata).build())
            .setDurationUs(C.TIME_UNSET)
            .setIsSeekable(false)
            .build()
    }

    private fun artworkUri(artwork: String?): Uri? {
        if (artwork.isNullOrEmpty()) return null
        return when {
            artwork.contains("://") -> Uri.parse(artwork)
            artwork.startsWith("/") -> Uri.parse("file://$artwork")
            else -> Uri.parse("android.resource://${AudioEngineContext.packageName}/drawable/$artwork")
        }
    }

    override fun handleSetPlayWhenReady(playWhenReady: Boolean): ListenableFuture<*> {
        if (playWhenReady) {
            AudioEngine.resume()
            AudioEngine.remoteCommand("play")
        } else {
            AudioEngine.pause()
            AudioEngine.remoteCommand("pause")
        }
        return Futures.immediateVoidFuture()
    }

    override fun handleStop(): ListenableFuture<*> {
        AudioEngine.stopMain()
        AudioEngine.stopAllMelodies()
        AudioEngine.remoteCommand("stop")
        return Futures.immediateVoidFuture()
    }

    /**
     * Only direction matters and the position is ignored. With neighbours, the current index is 1,
     * so index 2 steps forward and index 0 steps back. A seek to the current index does nothing.
     */
    override fun handleSeek(mediaItemIndex: Int, positionMs: Long, seekCommand: Int): ListenableFuture<*> {
        val cur = currentMediaItemIndex
        if (mediaItemIndex > cur) AudioEngine.stepPlaylist(1)
        else if (mediaItemIndex in 0 until cur) AudioEngine.stepPlaylist(-1)
        return Futures.immediateVoidFuture()
    }
}
