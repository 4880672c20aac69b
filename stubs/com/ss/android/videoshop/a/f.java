// Stand-in for the outside video player library (videoshop); no video is decoded or drawn here.
// Play listener: c() play started, b() paused, e() completed, d() retried, f() prepared,
// g() render started, a(..., sec, percent) progress. f.a does nothing for each.
package com.ss.android.videoshop.a;

public interface f {
    void c(k player, com.ss.android.videoshop.e.b entity);

    void b(k player, com.ss.android.videoshop.e.b entity);

    void e(k player, com.ss.android.videoshop.e.b entity);

    void d(k player, com.ss.android.videoshop.e.b entity);

    void f(k player, com.ss.android.videoshop.e.b entity);

    void g(k player, com.ss.android.videoshop.e.b entity);

    void a(k player, com.ss.android.videoshop.e.b entity, int sec, int percent);

    class a implements f {
        @Override
        public void c(k player, com.ss.android.videoshop.e.b entity) {
        }

        @Override
        public void b(k player, com.ss.android.videoshop.e.b entity) {
        }

        @Override
        public void e(k player, com.ss.android.videoshop.e.b entity) {
        }

        @Override
        public void d(k player, com.ss.android.videoshop.e.b entity) {
        }

        @Override
        public void f(k player, com.ss.android.videoshop.e.b entity) {
        }

        @Override
        public void g(k player, com.ss.android.videoshop.e.b entity) {
        }

        @Override
        public void a(k player, com.ss.android.videoshop.e.b entity, int sec, int percent) {
        }
    }
}
