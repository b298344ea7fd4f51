// Stand-in for the ads library's marker interface `j` (name as the code imports it; LanguagePickerDialog implements
// it and overrides nothing). It has no members.
package com.telriro.ads

interface j
