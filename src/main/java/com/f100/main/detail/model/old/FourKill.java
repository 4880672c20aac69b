/*
 * An immutable holder: its four final fields are set once in the constructor and read back by
 * position. Any of them may be null, since nothing checks them.
 */
package com.f100.main.detail.model.old;

/**
 * Four results of parallel requests, kept together (for example by Observable.zip).
 */
public class FourKill<A, B, C, D> {

    private final A first;
    private final B second;
    private final C third;
    private final D fourth;

    public FourKill(A first, B second, C third, D fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    public A getFirst() {
        return first;
    }

    public B getSecond() {
        return second;
    }

    public C getThird() {
        return third;
    }

    public D getFourth() {
        return fourth;
    }
}
