/*
 * Holds a title and its text as one mutable data record.
 */
package com.milalor.listenaitechknock.models

data class LibraryModel(
    var title: String,
    var text: String,

    )
