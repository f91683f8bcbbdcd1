package cn.jalnoro.toolkit;

/**
 * The type of AppActivity's game API connection, which nothing sets.
 */
public class GameAPIConnect {
}
