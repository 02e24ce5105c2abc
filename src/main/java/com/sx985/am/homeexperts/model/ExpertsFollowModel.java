/*
 * Declares an empty type with no fields or methods.
 */
package com.sx985.am.homeexperts.model;

public class ExpertsFollowModel {
}
