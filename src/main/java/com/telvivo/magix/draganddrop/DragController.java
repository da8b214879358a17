package com.telvivo.magix.draganddrop;

/** Runs a drag from a DragSource to a DropTarget; only named as a type here. */
public class DragController {
}
