package com.mitedor.tifen.bean.logid;

/**
 * Response of /tongji/leave. Nothing in it is read yet.
 */
public class ErrorBean {
}
