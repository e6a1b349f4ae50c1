package com.belvovia.ragsxxxapp.webservice.model;

/**
 * An image picked on the registration screen. That screen only keeps and clears a list of them,
 * so it holds no fields.
 */
public class ImageObject {
}
