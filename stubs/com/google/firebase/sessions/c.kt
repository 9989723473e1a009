// Stands in for a Firebase Sessions internal that R8 named c (Firebase is not served): only the type.
package com.google.firebase.sessions

class c
