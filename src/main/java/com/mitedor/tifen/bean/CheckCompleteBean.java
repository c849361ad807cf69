package com.mitedor.tifen.bean;

/**
 * Response of /Homework/checkComplete. Nothing in it is read yet.
 */
public class CheckCompleteBean {
}
