package com.lansavio.frameworkbase.future.local;

/** What a local future hands its LocalHandler at each run. */
public class LocalEvent {
}
