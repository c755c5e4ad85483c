/*
 * Supplies two hard-coded question sets, each with six entries in the same trait order R, I, A, S,
 * E, C, so a given index names the same trait in both. The sets differ in hints, header and some
 * question wording. Each call builds a new list, so callers never share one instance.
 */
package com.belneria.emsiassessment.emsi

/**
 * All six entries share one header that ends in an ellipsis character. The trait code in the first
 * field is what tells entries apart, since the A and S question texts are the same as in the TCF
 * set.
 */
fun getMCDQuestion() : List<Question> = listOf(
    Question(
        "R",
        "Working with your hands, physical and outdoor activities, building or fixing things",
        "Like building with blocks, fixing a flat tire, or preparing food",
        "How much do you enjoy…"
    ),
    Question("I", "Exploring, figuring out how things work, or solving problems",
        "Like doing a puzzle, troubleshooting a computer issue, or finding a new approach to a common issue",
        "How much do you enjoy…"
    ),
    Question("A",
        "Expressing your ideas through art, music, theater, film, or writing",
        "Like playing or recording music, creating social media posts, or designing a beautiful space",
        "How much do you enjoy…"
    ),
    Question(
        "S",
        "Helping people by advising, coaching, or teaching",
        "Like leading a group activity, supporting a friend through a tough time, or training new team members",
        "How much do you enjoy…"
    ),
    Question(
        "E",
        "Persuading, convincing, or influencing people",
        "Like debating a topic, motivating people to reach their goals, or encouraging a customer to try a new item",
        "How much do you enjoy…"
    ),
    Question(
        "C",
        "Planning activities, organizing things, or managing details",
        "Like planning a party, managing a team's work schedules, or keeping track of supplies",
        "How much do you enjoy…"
    )
)

/**
 * TCF set with the same six trait codes in the same order as getMCDQuestion. It has its own hints,
 * and its shared header has no trailing ellipsis.
 */
fun getTCFQuestion() : List<Question> = listOf(
    Question(
        "R",
        "Working with your hands, building or fixing stuff",
        "Like assembling furniture from IKEA or changing the oil on a car",
        "How likely would you enjoy"
    ),
    Question("I", "Exploring, figuring out how things work, solving problems",
        "Like doing puzzles, figuring out why the light won't turn on, or doing science experiments",
        "How likely would you enjoy"
    ),
    Question("A",
        "Expressing your ideas through art, music, theater, film, or writing",
        "Like playing the piano, acting in school plays, or doodling in class",
        "How likely would you enjoy"
    ),
    Question(
        "S",
        "Helping people by advising, coaching, or teaching",
        "Like demonstrating how a game works, sharing what you learned at school, or talking a friend through a problem",
        "How likely would you enjoy"
    ),
    Question(
        "E",
        "Persuading, convincing, or influencing people",
        "Like getting your friends to watch a certain movie, persuading your parents to buy a dog, or running for class president",
        "How likely would you enjoy"
    ),
    Question(
        "C",
        "Planning activities, organizing things, paying attention to details",
        "Like putting on a party or sorting your room",
        "How likely would you enjoy"
    )
)
