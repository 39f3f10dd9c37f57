/*
 * Has no fields or methods, so only its type can carry meaning.
 */
package com.renlevan.cloudgame.bean;

public class NewsEvent {
}
