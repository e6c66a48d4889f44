/*
 * Declares no fields or methods, so instances carry no state of their own.
 */
package com.valnetra.androidecommerce.models;

public class GenealogyChildModle {
}
