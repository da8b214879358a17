package com.telvivo.magix.draganddrop;

/** The image that follows the finger during a drag; only named as a type here. */
public class DragView {
}
