/*
 * Produces a self-invoking script that blocks or allows media playback in the page. The first run
 * stores a state object on the window and adds a capturing play listener that pauses media while
 * playback is disallowed. Each later run reuses that state and only flips the flag.
 */
package com.dornetia.sdk.paywall.view.webview

object MediaPlaybackScript {

    /**
     * The Kotlin Boolean is inlined as true or false. Disallowing pauses all playing video and
     * audio and remembers them. Allowing resumes only remembered elements still in the document
     * and not ended, and ignores rejected play promises.
     */
    fun build(allowed: Boolean): String = """
        (() => {
            const key = '__swMediaPlayback';
            if (!window[key]) {
                const state = { allowed: false, suspended: new Set() };
                state.pause = media => {
                    if (!media.paused && !media.ended) {
                        state.suspended.add(media);
                        media.pause();
                    }
                };
                // Capture also catches autoplay and media inserted after the initial scan.
                document.addEventListener('play', event => {
                    if (!state.allowed && event.target instanceof HTMLMediaElement) {
                        state.pause(event.target);
                    }
                }, true);
                window[key] = state;
            }
            const state = window[key];
            state.allowed = $allowed;
            if (!state.allowed) {
                document.querySelectorAll('video, audio').forEach(state.pause);
            } else {
                const suspended = Array.from(state.suspended);
                state.suspended.clear();
                suspended.forEach(media => {
                    if (media.isConnected && !media.ended) {
                        const result = media.play();
                        if (result) result.catch(() => {});
                    }
                });
            }
        })();
        """.trimIndent()
}
