/*
 * Base of list entries, with public fields that subclasses such as FileItem fill in.
 */
package org.test.flashtest.common;

/**
 * One entry of a list: its title and the code that FileClickHandler opens it by.
 */
public class FileEntry {
    public String title;
    public int openType;
}
