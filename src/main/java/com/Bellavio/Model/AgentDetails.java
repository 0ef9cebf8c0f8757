/*
 * Declares an empty class that has no fields, constructors or methods.
 */
package com.Bellavio.Model;

public class AgentDetails {
}
