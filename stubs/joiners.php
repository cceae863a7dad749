<?php
// Stand-in for the app's API server: answers a match's registered players from data.json.
$data = json_decode(file_get_contents(__DIR__ . '/data.json'), true);
if (($_POST['type'] ?? '') !== 'getdata' || !isset($_POST['id'], $_POST['match_type'])) {
    http_response_code(400);
    exit('Bad request');
}
$players = $data['matches'][$_POST['id']] ?? [];
echo $players ? json_encode($players) : 'No Joiner Found';
