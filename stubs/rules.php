<?php
// Stand-in for the app's API server: answers the six match types' rules from data.json.
$data = json_decode(file_get_contents(__DIR__ . '/data.json'), true);
$answer = ['status' => 'success'];
foreach ($data['rules'] as $i => $rules) {
    $answer['Rules' . ($i + 1)] = $rules;
}
echo json_encode($answer);
