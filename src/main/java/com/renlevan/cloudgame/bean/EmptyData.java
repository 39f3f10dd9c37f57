/*
 * A Result with data typed as Object; it adds no members of its own.
 */
package com.renlevan.cloudgame.bean;

public class EmptyData extends Result<Object> {
}
