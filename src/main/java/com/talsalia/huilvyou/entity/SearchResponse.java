/*
 * An empty type, with no members declared in its class body.
 */
package com.talsalia.huilvyou.entity;

public class SearchResponse {
}
