/*
 * Declares a class with no fields, methods or supertype beyond Object.
 */
package net.minerex.xianxing.ui.exercise.fragment;

public class ExerciseListFragment {}
