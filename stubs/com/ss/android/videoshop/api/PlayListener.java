// Stand-in for the outside video player library (videoshop); no video is decoded or drawn here.
// Play listener; PlayListener.Adapter does nothing for each event.
package com.ss.android.videoshop.api;

import com.ss.android.videoshop.entity.PlayEntity;

public interface PlayListener {
    void onPrepare(PlayerState state, PlayEntity entity);

    void onVideoPlay(PlayerState state, PlayEntity entity);

    void onVideoPause(PlayerState state, PlayEntity entity);

    void onVideoCompleted(PlayerState state, PlayEntity entity);

    void onLoadClick(PlayerState state, PlayEntity entity);

    void onProgressUpdate(PlayerState state, PlayEntity entity, int position, int bufferedPosition);

    class Adapter implements PlayListener {
        @Override
        public void onPrepare(PlayerState state, PlayEntity entity) {
        }

        @Override
        public void onVideoPlay(PlayerState state, PlayEntity entity) {
        }

        @Override
        public void onVideoPause(PlayerState state, PlayEntity entity) {
        }

        @Override
        public void onVideoCompleted(PlayerState state, PlayEntity entity) {
        }

        @Override
        public void onLoadClick(PlayerState state, PlayEntity entity) {
        }

        @Override
        public void onProgressUpdate(PlayerState state, PlayEntity entity, int position, int bufferedPosition) {
        }
    }
}
