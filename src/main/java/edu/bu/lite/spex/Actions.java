/*
 * Declares an empty public class with no fields or methods.
 */
package edu.bu.lite.spex;

public class Actions
{

}
