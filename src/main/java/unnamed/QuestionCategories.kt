/*
 * Returns fixed strings naming the exam page kinds, one per paper type and part; each string
 * equals its function's name, and callers compare them by string equality.
 */
package unnamed

/**
 * The page kinds of the exam screen, by paper type and part.
 */
class QuestionCategories {
    companion object {
        fun typeAPartF() = "typeAPartF"
        fun typeAPartsOneToFour() = "typeAPartsOneToFour"
        fun typeAPartT() = "typeAPartT"
        fun typeAPartN() = "typeAPartN"
        fun typeAPartL() = "typeAPartL"
        fun typeAPartB() = "typeAPartB"
        fun typeBPartF() = "typeBPartF"
        fun typeBPartsOneToFour() = "typeBPartsOneToFour"
        fun typeBPartT() = "typeBPartT"
        fun typeBPartN() = "typeBPartN"
        fun typeBPartL() = "typeBPartL"
        fun typeBPartB() = "typeBPartB"
    }
}
