/*
 * An empty class body, with no fields, constructors or methods declared.
 */
package com.talsalia.huilvyou.entity;

public class HelpResponse {
}
