/*
 * Maps 45 string keys to single uppercase letters in one shared HashMap that the companion's init
 * fills on first access; answerMap() returns that same instance, not a copy. After the first
 * twenty keys the rest come in runs of five, so callers build each key from the prefix, a group
 * mark and a number.
 */
package unnamed

import java.util.HashMap

/**
 * Fixed lookup table from string keys to single-letter answers.
 */
class AnswersB2019 {

    companion object {
        /**
         * Shared through the companion, so one map serves every caller. It is a public mutable
         * HashMap, so entries set here can be changed elsewhere. A get for an unlisted key returns
         * null.
         */
        val answers = HashMap<String, String>()

        fun answerMap(): HashMap<String, String> = answers

        /**
         * Runs once when the companion is first initialized, so the map is filled before any
         * caller reads it.
         */
        init {
            // Keys are matched exactly and case-sensitively, and each value is one uppercase
            // letter.
            answers["b2019f1"] = "D"
            answers["b2019f2"] = "A"
            answers["b2019f3"] = "B"
            answers["b2019f4"] = "B"
            answers["b2019f5"] = "D"
            answers["b2019f6"] = "B"
            answers["b2019f7"] = "A"
            answers["b2019f8"] = "D"
            answers["b2019f9"] = "C"
            answers["b2019f10"] = "A"
            answers["b2019f11"] = "A"
            answers["b2019f12"] = "D"
            answers["b2019f13"] = "B"
            answers["b2019f14"] = "A"
            answers["b2019f15"] = "C"
            answers["b2019f16"] = "D"
            answers["b2019f17"] = "C"
            answers["b2019f18"] = "A"
            answers["b2019f19"] = "D"
            answers["b2019f20"] = "A"
            // From here the group digit and the question number are joined with no letter between,
            // as in b201911 for group 1, entry 1; groups 1 to 4 each have entries 1 to 5.
            answers["b201911"] = "C"
            answers["b201912"] = "B"
            answers["b201913"] = "D"
            answers["b201914"] = "B"
            answers["b201915"] = "D"
            answers["b201921"] = "D"
            answers["b201922"] = "D"
            answers["b201923"] = "B"
            answers["b201924"] = "A"
            answers["b201925"] = "C"
            answers["b201931"] = "C"
            answers["b201932"] = "D"
            answers["b201933"] = "B"
            answers["b201934"] = "A"
            answers["b201935"] = "B"
            answers["b201941"] = "B"
            answers["b201942"] = "B"
            answers["b201943"] = "D"
            answers["b201944"] = "D"
            answers["b201945"] = "C"
            // The n group's values go past D to G and F, so the letters in this table are not
            // limited to four choices.
            answers["b2019n1"] = "A"
            answers["b2019n2"] = "D"
            answers["b2019n3"] = "C"
            answers["b2019n4"] = "G"
            answers["b2019n5"] = "F"
        }
    }
}
